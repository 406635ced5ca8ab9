#!/usr/bin/env python3
"""A stand-in for the portal server, which can't be had here: python3 stubs/portal.py PORT ROOT.
Other GETs than the API's read files under ROOT; reference data is in ROOT/data.json."""
import email.parser, itertools, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

ROOT = sys.argv[2]
DATA = json.load(open(ROOT + '/data.json')) if os.path.exists(ROOT + '/data.json') else {}
BOARD, IDS, SUBSCRIPTIONS, OPENS = {}, itertools.count(1), [], []


def ok(data, success=True, **extra):
    return dict(success=success, data=data, **extra)


def held(key):
    return lambda f: ok(DATA.get(key, []))


def channel(key, value, channels=None):
    for c in DATA.get('channels', []) if channels is None else channels:
        found = c if str(c.get(key)) == value else channel(key, value, c.get('children', []))
        if found:
            return found


def children(f):
    found = channel('code', f.get('code'))
    return ok(None, found is not None, children=(found or {}).get('children', []))


def add(f):
    key = str(next(IDS))
    BOARD[key] = dict(f, id=key)
    return ok(key)


def edit(f):
    BOARD.get(f.get('id'), {}).update(f)
    return ok(f.get('id'), f.get('id') in BOARD)


def upload(f):
    if 'file' not in f:
        return ok(None, False)
    os.makedirs(ROOT + '/upload', exist_ok=True)
    name = '/upload/' + os.path.basename(f['file'][0])
    open(ROOT + name, 'wb').write(f['file'][1])
    return ok(name)


C, P, G = 'POST /configapi/api/config/', 'POST /integralapi/api/integral/', '/govapi/api/'
API = {
    C + 'channel/getChannelList': lambda f: ok(None, list=DATA.get('channels', [])),
    C + 'channel/getChildChannelListByCode': children,
    C + 'channel/getChannelById': lambda f: ok(channel('id', f.get('id')), bool(channel('id', f.get('id')))),
    C + 'appTpl/getClienttplData': held('appConfig'),
    'GET /configapi/api/config/site/getSiteInfo': lambda f: ok(DATA.get('site'), id=DATA.get('site', {}).get('id')),
    'POST /memberapi/api/member/subscribe': lambda f: SUBSCRIPTIONS.append(f) or ok(len(SUBSCRIPTIONS)),
    P + 'detail/list': held('points'),
    P + 'user/query': lambda f: ok(sum(p['points'] for p in DATA.get('points', []))),
    P + 'rule/display': held('rules'),
    'GET /operationapi/api/operation/statistics/openApp': lambda f: OPENS.append(f) or ok(len(OPENS)),
    'POST ' + G + 'addAppMessageBorad': add,
    'POST ' + G + 'editAppMessageBorad': edit,
    'POST ' + G + 'deleteAppMessageBorad': lambda f: ok(f['id'], BOARD.pop(f['id'], None) is not None),
    'GET ' + G + 'getAppMessageBoradList': lambda f: ok(list(BOARD.values())),
    'POST ' + G + 'getAppMessageBoradSearchList': lambda f: ok(
        [m for m in BOARD.values() if any(f.get('keyword', '') in v for v in m.values())]),
    'GET ' + G + 'getAppMessageBoradContent': lambda f: ok(BOARD.get(f.get('id')), f.get('id') in BOARD),
    'GET ' + G + 'appMessageBoradStatistics': lambda f: ok(len(BOARD)),
    'POST ' + G + 'getAppMessageBoradDomain': held('domains'),
    'GET ' + G + 'getAppMessageBoradLeaderList': held('leaders'),
    'GET ' + G + 'getAppMessageBoradDeptList': held('depts'),
    'GET ' + G + 'getAppMessageBoardType': held('types'),
    'POST ' + G + 'app/image/upload': upload,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlsplit(self.path)
        fields, path = dict(parse_qsl(url.query)), url.path
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        ctype = self.headers.get('Content-Type', '')
        if ctype.startswith('multipart/'):
            form = email.parser.BytesParser().parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
            for part in form.get_payload():
                content = part.get_payload(decode=True)
                fields[part.get_param('name', header='content-disposition')] = (
                    (part.get_filename(), content) if part.get_filename() else content.decode())
        else:
            fields.update(parse_qsl(body.decode()))
        if path.startswith(G + 'deleteAppMessageBorad/'):
            path, fields['id'] = path.rsplit('/', 1)
        file = os.path.join(ROOT, path.lstrip('/'))
        if self.command + ' ' + path in API:
            self.send(json.dumps(API[self.command + ' ' + path](fields)).encode())
        elif self.command == 'GET' and os.path.isfile(file):
            self.send(open(file, 'rb').read())
        else:
            self.send(b'', 404)

    do_GET = do_POST

    def send(self, content, status=200):
        self.send_response(status)
        self.send_header('Content-Length', str(len(content)))
        self.end_headers()
        self.wfile.write(content)


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
